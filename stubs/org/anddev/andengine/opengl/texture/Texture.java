// Plain stand-in for the engine's texture base class (nothing is uploaded).
package org.anddev.andengine.opengl.texture;

public abstract class Texture implements ITexture {
}
