/*
 * Holds the shared logger that the analysers use for progress messages.
 */
package torromex;

import java.util.logging.Logger;

public class TorroMex {
    
    public static final Logger LOGGER=Logger.getLogger("torroMex");
    
}
