/*
 * A FileEncoder that also reports an int encode strategy for given Options.
 */
package app.image.key;

public interface EncodeStrategyProvider extends FileEncoder {

    int getEncodeStrategy(Options options);
}
