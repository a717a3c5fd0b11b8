/*
 * Starts the desktop game in a fixed 480x848 window at 60 frames per second, running GMain with a
 * DesktopPlatform as its dialog. The Lwjgl3Application is subclassed to supply its own input,
 * whose getTextInput sends each prompt to the static textAnswer on a new thread. The blocking
 * prompt therefore never stalls rendering. The reply is then posted back with
 * Gdx.app.postRunnable, so the listener always runs on the game's thread.
 */
package com.sg.cyvidex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.sg.cyvidex.platform.DesktopPlatform;

import javax.swing.JOptionPane;

/**
 * Desktop start: a 480x848 window running GMain with the platform stand-in. Its input asks for
 * text when the game calls Gdx.input.getTextInput (LWJGL3's own input cancels at once).
 */
public class DesktopLauncher {

	/**
	 * Answers a text prompt: returns the text, or null when cancelled. Runs off the game's thread.
	 */
	public interface TextAnswer {
		String answer(String title, String text, String hint);
	}

	// a small Swing dialog; a test may put its own answer here
	public static TextAnswer textAnswer = new TextAnswer() {
		@Override
		public String answer(String title, String text, String hint) {
			// showInputDialog returns null when the dialog is cancelled or closed, and that null
			// becomes listener.canceled(); the hint is not shown.
			return JOptionPane.showInputDialog(null, title, text);
		}
	};

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("cyvidex");
		config.setWindowedMode(480, 848);
		config.setResizable(false);
		config.setForegroundFPS(60);
		new Lwjgl3Application(new GMain(new DesktopPlatform()), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					@Override
					public void getTextInput(final TextInputListener listener, final String title, final String text,
							final String hint, OnscreenKeyboardType type) {
						// Each prompt gets a thread of its own, and the render loop keeps running
						// while the user types.
						new Thread(new Runnable() {
							@Override
							public void run() {
								final String s = textAnswer.answer(title, text, hint);
								// Posting the reply makes canceled() or input() run on the render
								// thread, where touching game state is allowed.
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										if (s == null)
											listener.canceled();
										else
											listener.input(s);
									}
								});
							}
						}, "text input").start();
					}
				};
			}
		};
	}
}
