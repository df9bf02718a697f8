/*
 * Starts the game and owns the frame loop. The engine is built and handed to GameCore first. A
 * window then shows a canvas, and its listeners turn mouse and key input into events posted to
 * GameCore. Each pass of the loop updates the game with the time since the last pass, draws into
 * an off-screen image and copies that to the canvas. The loop runs until exit clears the running
 * flag, either from the window's close button or from a screen. The career is then saved and the
 * process ends.
 */
package dormerix.system;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import dormerix.core.GameCore;
import dormerix.core.InputEvent;
import dormerix.core.TouchEvent;

/**
 * The start: opens the 480 x 800 window, builds the game module and runs the frame loop.
 */
public final class GameApplication extends Application
{
    public boolean soundEnabled = false;

    private static final int frameMillis = 20;

    public static void main(String[] args) throws Exception
    {
        new GameApplication().run();
    }

    // Draws one frame into the image
    public static void drawFrame(BufferedImage frame)
    {
        // The frame is cleared to black and the Renderer is pointed at this image, so every draw
        // made by GameCore.draw lands in it. The graphics are disposed afterwards.
        Graphics2D g = frame.createGraphics();
        g.setColor(java.awt.Color.BLACK);
        g.fillRect(0, 0, frame.getWidth(), frame.getHeight());
        dormerix.gfx.Renderer.setGraphics(g);
        GameCore.draw();
        g.dispose();
    }

    private void run() throws InterruptedException
    {
        dormerix.game.GameEngine engine = new dormerix.game.GameEngine();
        engine.initGame();
        GameCore.start(engine);

        BufferedImage frame = new BufferedImage(GameCore.screenWidth, GameCore.screenHeight, BufferedImage.TYPE_INT_RGB);
        Canvas canvas = new Canvas();
        canvas.setPreferredSize(new Dimension(GameCore.screenWidth, GameCore.screenHeight));
        // Without this, AWT would use Tab and Shift+Tab to move focus, and they would never reach
        // the key listener.
        canvas.setFocusTraversalKeysEnabled(false);
        listen(canvas);

        Frame window = new Frame("Dormerix");
        window.add(canvas);
        window.setResizable(false);
        window.pack();
        window.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                exit();
            }
        });
        window.setVisible(true);
        canvas.requestFocus();

        long last = System.currentTimeMillis();
        while (running)
        {
            long now = System.currentTimeMillis();
            // The step is capped at 100 ms, so after a 2 s stall the game advances by only 100 ms.
            GameCore.update((int) Math.min(now - last, 100));
            last = now;
            drawFrame(frame);
            Graphics g = canvas.getGraphics();
            if (g != null)
            {
                g.drawImage(frame, 0, 0, null);
                g.dispose();
            }
            // The loop aims at a 20 ms frame: a pass that took 7 ms sleeps 13, and one that took
            // 25 ms still sleeps 1.
            Thread.sleep(Math.max(1, frameMillis - (System.currentTimeMillis() - now)));
        }
        // The save runs here, after the loop ends, so closing the window also saves the career.
        dormerix.board.Career.save();
        window.dispose();
        System.exit(0);
    }

    private static void listen(Canvas canvas)
    {
        // Mouse events become touch events of type 1 for a press, 2 for a drag and 0 for a
        // release.
        MouseAdapter mouse = new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                GameCore.post(new TouchEvent(1, e.getX(), e.getY()));
            }

            public void mouseDragged(MouseEvent e)
            {
                GameCore.post(new TouchEvent(2, e.getX(), e.getY()));
            }

            public void mouseReleased(MouseEvent e)
            {
                GameCore.post(new TouchEvent(0, e.getX(), e.getY()));
            }
        };
        canvas.addMouseListener(mouse);
        // A drag is a motion event, so the same adapter is also added as a motion listener.
        canvas.addMouseMotionListener(mouse);
        canvas.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                post(e, true);
            }

            public void keyReleased(KeyEvent e)
            {
                post(e, false);
            }
        });
    }

    private static void post(KeyEvent e, boolean pressed)
    {
        // Keys without a keypad code map to 0 and are dropped.
        int code = keypadCode(e.getKeyCode());
        if (code != 0)
            GameCore.post(new InputEvent(code, pressed));
    }

    // The keypad codes the screens test
    public static int keypadCode(int key)
    {
        // The arrow keys, the digit keys and the numeric keypad all give the same code for each
        // direction. Space and 5 give the same code, and Enter and Escape/Backspace give
        // GameCore's confirm and cancel keys.
        switch (key)
        {
            case KeyEvent.VK_UP: case KeyEvent.VK_2: case KeyEvent.VK_NUMPAD2:
                return 50;
            case KeyEvent.VK_LEFT: case KeyEvent.VK_4: case KeyEvent.VK_NUMPAD4:
                return 52;
            case KeyEvent.VK_RIGHT: case KeyEvent.VK_6: case KeyEvent.VK_NUMPAD6:
                return 54;
            case KeyEvent.VK_DOWN: case KeyEvent.VK_8: case KeyEvent.VK_NUMPAD8:
                return 56;
            case KeyEvent.VK_SPACE: case KeyEvent.VK_5: case KeyEvent.VK_NUMPAD5:
                return 53;
            case KeyEvent.VK_ENTER:
                return GameCore.confirmKey;
            case KeyEvent.VK_ESCAPE: case KeyEvent.VK_BACK_SPACE:
                return GameCore.cancelKey;
            default:
                return 0;
        }
    }
}
