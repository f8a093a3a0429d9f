/*
 * Builds fixed storage paths under the app's internal files directory; SAVE is read from
 * AppContext when the class first loads, so that context must already be set.
 */
package com.obtato.zytg.utils.common;

import com.zy.core.app.AppContext;

public class FilePath {
    private static final String SAVE = AppContext.getContext().getFilesDir().getAbsolutePath() + "/ExampleApp";

    public static final String IMAGES_PATH = SAVE
            + "/Images/";

    public static final String SAVE_RECORDER = SAVE
            + "/recorder/";

    public static final String FILE = SAVE + "/Files/";
}
