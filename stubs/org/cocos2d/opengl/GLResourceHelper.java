// Stand-in for the cocos2d-android engine's GL resource helper: a resource and the loader that fills it.
package org.cocos2d.opengl;

public class GLResourceHelper {
	public interface Resource {
	}

	public interface GLResourceLoader {
		void load(Resource resource);
	}
}
