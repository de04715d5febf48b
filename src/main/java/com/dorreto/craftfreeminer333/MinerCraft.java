package com.dorreto.craftfreeminer333;

import android.os.Bundle;
import android.os.Handler;

import com.mojang.minecraftpe.MainActivity;

import java.util.Random;

/**
 * Adds periodic ads on top of the game activity.
 */
public class MinerCraft extends MainActivity {
    private AdController adController;
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            handler = new Handler();
            adController = new AdController(this);
        } catch (Exception e) {

        }
    }

    // Shows an ad after a random 90-120 second delay, then schedules the next one
    private void scheduleNextAd() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The delay is 90000 plus 0–29999 ms, which is 90 s up to just under 120 s.
                    int time = 90000 + new Random().nextInt(30000);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adController.showNextAd();
                            scheduleNextAd();
                        }
                    }, time);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // handler is null here if the try block in onCreate failed before assigning it.
            if (handler == null) handler = new Handler();
            // Android calls onResume right after onCreate as well, so this starts the only chain.
            // Each call schedules one ad, and that ad schedules the next, so the chain continues until
            // onPause clears the handler.
            scheduleNextAd();
        } catch (Exception e) {

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // Removing every callback stops the chain; onResume starts a new one.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adController != null) {
            adController.onDestroy();
        }
    }
}
