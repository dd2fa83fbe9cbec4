/*
 * Orders GameSubject objects by ascending pos for the sort in SubjectListCallback, casting both
 * raw arguments to GameSubject.
 */
package com.evrovan.gamecenter.fragment;

import com.evrovan.gamecenter.bean.GameSubject;

import java.util.Comparator;

class SubjectPosComparator implements Comparator{
		final SubjectListCallback listener;
		SubjectPosComparator(SubjectListCallback listener){
			this.listener = listener;
		}
		
		public int comparePosition(GameSubject g1,GameSubject g2){
			// Plain subtraction: pos 2 against 5 gives -3, so the first subject sorts earlier.
			return g1.getPos() - g2.getPos();
		}
		
		@Override
		public int compare(Object lhs, Object rhs) {
			return comparePosition((GameSubject)lhs, (GameSubject)rhs);
		}
	}
