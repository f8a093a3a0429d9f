package com.obtato.zytg.model.form;

public class UserQyWxForm {
}
