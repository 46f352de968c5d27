package unnamed;

import com.facebook.drawee.controller.BaseControllerListener;

/**
 * A Fresco controller listener whose callbacks may be overridden one by one.
 */
public class ImageLoadListener extends BaseControllerListener<Object> {
}
