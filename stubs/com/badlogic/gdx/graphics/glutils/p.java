// Stand-in for the game engine's shape type of the shape renderer.
package com.badlogic.gdx.graphics.glutils;

public enum p {
	FilledRectangle
}
