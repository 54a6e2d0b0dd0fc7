/*
 * Receives the text-to-speech init status from LoginActivity and ignores it.
 */
package com.mellatro.ludotournament;

import android.speech.tts.TextToSpeech;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    @Override
    public void onInit(int status) {

    }
}
