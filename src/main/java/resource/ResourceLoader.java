package resource;

import assets.AssetManager;

import graphics.Icon;

public interface ResourceLoader {

    Icon load(String fileName);

    public class DelegatingLoader implements ResourceLoader {
        public final AssetManager loader;

        public DelegatingLoader(AssetManager loader) {
            this.loader = loader;
        }

        /**
         * Passes fileName to the wrapped AssetManager, asking for an Icon, and adds nothing else.
         */
        @Override
        public Icon load(String fileName) {
            return loader.get(fileName, Icon.class);
        }
    }

}
