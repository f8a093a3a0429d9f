/*
 * Two modes, each with an integer code and a display name, with lookups from name to code and from
 * code to constant.
 */
package com.obtato.zytg.model.bean.enums;

public enum MmzsModelEnum {
	MODEL_1(1, "持仓"),
	MODEL_2(2, "空仓"),
	;

	public Integer getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	private Integer code;
	private String name;

	MmzsModelEnum(Integer code, String name) {
		this.code = code;
		this.name = name;
	}

	/**
	 * Returns the code of the constant whose name equals the argument, or 0 when none does, which
	 * includes a null argument.
	 */
	public static int getCodeByName(String name) {
		for (MmzsModelEnum me : values()) {
			if (me.name.equals(name)) {
				return me.code;
			}
		}
		return 0;
	}

	public static MmzsModelEnum getNameByCode(Integer code) {
		if (code == null) return null;
		for (MmzsModelEnum me : values()) {
			if (me.code.equals(code)) {
				return me;
			}
		}
		return null;
	}
}
