/*
 * Swing component that paints its held image stretched to fill the component's current width and
 * height on every repaint.
 */
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

class ImageComponent extends JComponent
{
    BufferedImage image;

    ImageComponent(BufferedImage image)
    {
        this.image = image;
    }

    public void paint(Graphics g)
    {
        super.paint(g);
        g.drawImage(image, 0, 0, getWidth(), getHeight(), null);
    }
}
