/*
 * Process-wide registry that maps int event ids to sets of observers. notifyObservers calls each
 * observer registered for that id in registration order, and does nothing when the id has none.
 */
package com.evrovan.gamecenter.observer;

import android.util.SparseArray;

import java.util.LinkedHashSet;
import java.util.Set;

public class ObserverHub {

    /**
     * This static field is assigned only in the constructor, so it stays null until getInstance
     * first runs.
     */
    public static SparseArray<Set<Observer>> observers;

    private static ObserverHub instance;

    private ObserverHub() {
        observers = new SparseArray<Set<Observer>>();
    }

    public static ObserverHub getInstance() {
        if (null == instance) {
            instance = new ObserverHub();
        }
        return instance;
    }

    public void registerObserver(int event, Observer observer) {
        if (observers.get(event) == null) {
            observers.put(event, new LinkedHashSet<Observer>());
        }
        // The LinkedHashSet keeps registration order and ignores duplicates, so an observer
        // registered twice is called once per notify.
        observers.get(event).add(observer);
    }

    public void notifyObservers(int event, Object data) {
        if (observers.get(event) != null) {
            for (Observer observer : observers.get(event)) {
                observer.onEvent(event, data);
            }
        }
    }

    public void unregisterObserver(int event, Observer observer) {
        if (observers.get(event) != null) {
            // Removing the last observer leaves an empty set in place, which notifyObservers then
            // iterates without effect.
            observers.get(event).remove(observer);
        }
    }
}
