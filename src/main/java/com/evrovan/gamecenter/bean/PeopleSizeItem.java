/*
 * Turns a head count into a scaled number plus a Chinese unit word for display; toString joins the
 * two with no space between them.
 */
package com.evrovan.gamecenter.bean;

import android.text.TextUtils;

public class PeopleSizeItem {

	private String unit;

	private long value;

	public static PeopleSizeItem make(String size) {
		long s = 0;
		if (!TextUtils.isEmpty(size)) {
			try {
				// Empty, null or non-numeric text leaves s at 0, which make(long) turns into 0
				// with the single-person unit.
				s = Long.parseLong(size);
			} catch (NumberFormatException e) {
			}
		}
		return make(s);
	}

	public static PeopleSizeItem make(long peopleNum) {
		PeopleSizeItem pi = new PeopleSizeItem();
		// Thresholds are checked from largest to smallest with truncating integer division.
		// 23456789 gives 2 ten-million, 5000000 gives 5 million, 500000 gives 50 ten-thousand, and
		// 999 stays 999. Negative counts never pass a check and keep their raw value.
		if (peopleNum / 10000000 > 0) {
			pi.setUnit("千万人");
			pi.setValue(peopleNum / 10000000);
		} else if (peopleNum / 1000000 > 0) {
			pi.setUnit("百万人");
			pi.setValue(peopleNum / 1000000);
		} else if (peopleNum / 10000 > 0) {
			pi.setUnit("万人");
			pi.setValue(peopleNum / 10000);
		} else {
			pi.setUnit("人");
			pi.setValue(peopleNum);
		}
		return pi;
	}

	public String getUnit() {
		return unit;
	}

	public long getValue() {
		return value;
	}

	/**
	 * 设置单位
	 * 
	 * @param unit
	 *            单位
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setValue(long value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value + unit;
	}
}
