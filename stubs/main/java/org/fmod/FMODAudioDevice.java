// Stand-in for FMOD Ex's org.fmod.FMODAudioDevice (audio output of the native FMOD library).
package org.fmod;

public class FMODAudioDevice
{
	public void start()
	{
	}

	public void stop()
	{
	}
}
