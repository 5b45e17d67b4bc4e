// Plain stand-in for the engine's rectangle vertex buffer (type only).
package org.anddev.andengine.opengl.vertex;

public class RectangleVertexBuffer {
}
