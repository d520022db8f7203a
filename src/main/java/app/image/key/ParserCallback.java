/*
 * The per-source action that ImageHeaderParserUtils.parseList applies to each HeaderParser; -1
 * means try the next parser.
 */
package app.image.key;

public interface ParserCallback {

    int parse(HeaderParser parser);
}
