package unnamed;

/**
 * Fixed addresses used before the server base URL is known.
 */
public class Constans {

    public static class Urls {
        /**
         * The domain request's URL; it comes from the setting "seeu.domain".
         */
        public static final String DOMIN_ACTION = System.getProperty("seeu.domain", "http://www.app.example/domain");
    }
}
