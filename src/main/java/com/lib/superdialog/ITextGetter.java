package com.lib.superdialog;

/**
 * Items listed by DialogSheet supply their row label through this.
 */
public interface ITextGetter {

    /**
     * The text the {@link DialogSheet} will use to set on text views.
     * @return the text to show
     */
    String getText();
}
