// Stand-in for the game engine's input module: holds the processor the engine view hands events to.
package com.badlogic.gdx;

public class Input {
	private p processor;

	public void setInputProcessor(p processor) {
		this.processor = processor;
	}

	public p getInputProcessor() {
		return processor;
	}
}
