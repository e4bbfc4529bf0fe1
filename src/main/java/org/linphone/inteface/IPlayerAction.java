/*
 * Player controls: set up, start or switch a URL, stop, pause, release, and toggle fullscreen and
 * volume.
 */
package org.linphone.inteface;

public interface IPlayerAction {

	void initPlayer();

	void startPlayer(String url);

	void resetUrl(String url);

	void stopPlayer();

	void pausePlayer();

	void releasePlayer();

	void setFullscreen(boolean enable);

	void setVolume(boolean enable);

}
