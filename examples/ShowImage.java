import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

// Shows the image file named by the first argument; resizing the window stretches it.
public class ShowImage
{
    public static void main(String[] args)
    throws Exception
    {
        JFrame f = new JFrame(args[0]);
        f.setContentPane(new ImageComponent(ImageIO.read(new File(args[0]))));
        f.setSize(800, 600);
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.setVisible(true);
    }
}
