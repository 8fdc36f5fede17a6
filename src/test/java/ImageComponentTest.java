/*
 * Checks that ImageComponent stretches its image over its whole size: a 2x1 red and blue image,
 * painted at 40x10, must fill columns 0 to 19 with red and columns 20 to 39 with blue.
 */
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class ImageComponentTest
{
    @Test
    public void paintStretchesImageOverWholeComponent()
    {
        BufferedImage src = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
        src.setRGB(0, 0, 0xFF0000);
        src.setRGB(1, 0, 0x0000FF);
        ImageComponent c = new ImageComponent(src);
        c.setSize(40, 10);
        BufferedImage bi = new BufferedImage(40, 10, BufferedImage.TYPE_INT_RGB);
        c.paint(bi.getGraphics());
        for (int y=0; y<10; y++)
            for (int x=0; x<40; x++)
                assertEquals(x < 20 ? 0xFF0000 : 0x0000FF, bi.getRGB(x, y) & 0xFFFFFF);
    }
}
