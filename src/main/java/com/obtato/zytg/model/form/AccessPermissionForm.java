/*
 * Holds the list of access codes sent with a permission request.
 */
package com.obtato.zytg.model.form;

import java.util.List;

public class AccessPermissionForm {
    public List<String> accessCodes;
}
