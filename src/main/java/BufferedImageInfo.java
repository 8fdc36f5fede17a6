import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

class BufferedImageInfo
{
    BufferedImage image;
    Color average;

    BufferedImageInfo(File file, int sizeW, int sizeH)
    throws IOException
    {
        final BufferedImage tempI = ImageIO.read(file);
        // Scaling into a TYPE_INT_RGB buffer makes every image the same size and drops any alpha
        // channel.
        image = new BufferedImage(sizeW, sizeH, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().drawImage(tempI, 0, 0, sizeW, sizeH, null);

        int w = image.getWidth(), h = image.getHeight(), rgb;
        double r=0, g=0, b=0;
        for (int j=0; j<h; j++)
            for (int i=0; i<w; i++)
            {
                rgb = image.getRGB(i,j);
                // Each channel is summed as a fraction of 256 and scaled back below. For
                // example, all pixels at red 200 give an average of 200.
                r += ((rgb & 0x00FF0000) >> 16) / 256.;
                g += ((rgb & 0x0000FF00) >> 8 ) / 256.;
                b += ((rgb & 0x000000FF))       / 256.;
            }
        // The int cast truncates, so an average of 199.9 becomes 199.
        average = new Color((int)(r/(w*h)*256), (int)(g/(w*h)*256), (int)(b/(w*h)*256));
    }
}
