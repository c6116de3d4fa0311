// Stand-in for the game: the launcher of the single-player game. It runs 20 ticks a second; each line typed that
// starts with / runs as the player's command before the next tick; "stop" or the end of input quits. It prints
// what the player perceives.
package net.minecraft.client.main;

import net.minecraft.client.Minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class Main {
    public static void main(String[] args) throws Exception {
        Minecraft game = new Minecraft(args.length > 0 ? Long.parseLong(args[0]) : 0L);
        BlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    input.add(line.trim());
                }
            } catch (IOException ignored) {
                // the end of input all the same
            }
            input.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        System.out.println("Player joined the world. Type /jumpscare close|far|rotate, /thumbnail presence, /trackpresence or stop.");
        long nextTick = System.nanoTime();
        while (true) {
            for (String line = input.poll(); line != null; line = input.poll()) {
                if (line.equals("stop")) {
                    print(game);
                    return;
                }
                if (line.startsWith("/")) {
                    game.command(line);
                }
            }
            game.tick();
            print(game);
            nextTick += 50_000_000L;
            Thread.sleep(Math.max(0L, (nextTick - System.nanoTime()) / 1_000_000L));
        }
    }

    private static void print(Minecraft game) {
        game.player.perceived.forEach(System.out::println);
        game.player.perceived.clear();
    }
}
