package com.raldeto.maiysdk.widget.photopicker;

import java.io.Serializable;

/**
 * Picture settings passed to the picker under "image_config"; it carries no settings yet.
 */
public class ImageConfig implements Serializable {
    private static final long serialVersionUID = 1L;
}
