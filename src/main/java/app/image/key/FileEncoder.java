/*
 * Declares encode, which takes a data object, a target File and Options and returns a boolean.
 */
package app.image.key;

import java.io.File;

public interface FileEncoder {

    boolean encode(Object data, File file, Options options);
}
