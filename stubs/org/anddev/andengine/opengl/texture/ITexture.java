// Plain stand-in for the engine's texture interface (type only).
package org.anddev.andengine.opengl.texture;

public interface ITexture {
}
