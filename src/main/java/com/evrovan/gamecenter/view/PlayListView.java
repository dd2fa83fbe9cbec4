/*
 * A ListView that measures itself tall enough to show every row instead of scrolling internally.
 */
package com.evrovan.gamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PlayListView extends ListView{

	public PlayListView(Context context) {
		super(context);
	}
	
	public PlayListView(Context context,AttributeSet atts) {
		super(context,atts);
	}
	
	public PlayListView(Context context,AttributeSet atts,int defStyle) {
		super(context,atts,defStyle);
	}
	
	@Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
          
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two
        // bits store the mode. AT_MOST lets the list take the full height of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }  
}
