/*
 * Butter Knife binding that finds the file browser's five views by id in the root view and assigns
 * them to the activity's fields; unbind nulls them. Each lookup throws if the view is missing, and
 * each typed lookup also throws if the view has the wrong type.
 */
package com.obtato.zytg.view.activity.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.obtato.zytg.prod.R;

public class FileBrowserActivity_ViewBinding implements Unbinder {
  private FileBrowserActivity target;

  public FileBrowserActivity_ViewBinding(FileBrowserActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleView'", TextView.class);
    target.browserContent = Utils.findRequiredViewAsType(source, R.id.browser_content, "field 'browserContent'", FrameLayout.class);
    // Uses the untyped lookup because the backIcon field is declared as a plain View.
    target.backIcon = Utils.findRequiredView(source, R.id.back_iv, "field 'backIcon'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    FileBrowserActivity target = this.target;
    // Throws when called twice, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.browserContent = null;
    target.backIcon = null;
    target.progressBar = null;
    target.pdfView = null;
  }
}
