// Stand-in for the Nokia UI API's tone player, which no package registry serves. It keeps the
// tune and prints one line to standard output for each play and stop, naming the tune's size in
// bytes, so a run shows which tunes the game starts. Only what the game calls is here.
package com.nokia.mid.sound;

public class Sound {

	private final byte[] data;

	public Sound(byte[] data, int type) {
		this.data = data;
	}

	/**
	 * Ignores loop; prints, never sounds.
	 */
	public void play(int loop) {
		System.out.println("Sound: play " + data.length + " bytes");
	}

	public void stop() {
		System.out.println("Sound: stop " + data.length + " bytes");
	}
}
