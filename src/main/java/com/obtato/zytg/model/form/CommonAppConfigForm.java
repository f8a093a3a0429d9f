/*
 * Carries the list of config keys for a common app-config request.
 */
package com.obtato.zytg.model.form;

import java.util.List;

public class CommonAppConfigForm {
    public List<String> configKeys;
}
