/*
 * handles checks whether a source with given Options is supported; decode turns it into a
 * DecodedResource at a width and height.
 */
package app.image.key;

import java.io.IOException;

import resource.DecodedResource;

public interface ResourceDecoder {

    boolean handles(Object source, Options options) throws IOException;

    DecodedResource decode(Object source, int width, int height, Options options) throws IOException;
}
