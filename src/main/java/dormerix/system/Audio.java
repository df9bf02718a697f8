package dormerix.system;

import java.io.InputStream;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequencer;

/**
 * Plays the music (.mid) through javax.sound.midi; where the machine has no sound device it stays silent.
 */
public final class Audio
{
    public static final int defaultVolume = 100;
    public static int volume = defaultVolume;

    private Sequencer sequencer;

    // Plays the music in a loop
    public void play(String name)
    {
        if (volume == 0)
            return;
        try (InputStream in = ResourceLoader.open(name))
        {
            if (sequencer == null)
            {
                sequencer = MidiSystem.getSequencer();
                sequencer.open();
            }
            sequencer.stop();
            sequencer.setSequence(in);
            sequencer.setLoopCount(Sequencer.LOOP_CONTINUOUSLY);
            sequencer.setTickPosition(0);
            sequencer.start();
        } catch (Exception e)
        {
            dormerix.core.DebugLog.print(4, "No music: " + e);
        }
    }

    // Goes on with the music last played
    public void play()
    {
        if (sequencer != null && sequencer.getSequence() != null && volume != 0)
            sequencer.start();
    }

    public void stop()
    {
        if (sequencer != null && sequencer.isOpen())
            sequencer.stop();
    }

    public void mute()
    {
        volume = 0;
        stop();
    }
}
