package resource;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

public interface ResourceLoader {

    Texture load(String fileName);

    public class DelegatingLoader implements ResourceLoader {
        public final AssetManager loader;

        public DelegatingLoader(AssetManager loader) {
            this.loader = loader;
        }

        /**
         * Passes fileName to the wrapped AssetManager, asking for a Texture, and adds nothing else.
         */
        @Override
        public Texture load(String fileName) {
            return loader.get(fileName, Texture.class);
        }
    }

}
