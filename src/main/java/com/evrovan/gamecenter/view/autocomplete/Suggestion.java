/*
 * Holds one suggestion's text, which only the constructor sets.
 */
package com.evrovan.gamecenter.view.autocomplete;

public class Suggestion {
    private String text;
    public Suggestion(String text) {
        this.text = text;
    }
    public String getText() {
        return text;
    }
}
