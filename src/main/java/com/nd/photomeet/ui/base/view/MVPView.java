package com.nd.photomeet.ui.base.view;

/**
 * A view that a presenter drives.
 */
public interface MVPView {
}
