/*
 * Immutable RGB triple, each channel kept in 0..255 and packable into one int.
 */
package com.cyrinix.book.util;

/**
 * RgbColor
 *
 */
public final class RGBColor
{

    public final short Red;
    public final short Green;
    public final short Blue;

    public RGBColor(int red, int green, int blue)
    {

        Red = (short) (red & 0xFF);
        Green = (short) (green & 0xFF);
        Blue = (short) (blue & 0xFF);
    }

    public RGBColor(int intValue)
    {
        // Reads bits 16-23, 8-15 and 0-7 and drops alpha, so 0xFF336699 gives 0x33, 0x66, 0x99.
        Red = (short) ((intValue >> 16) & 0xFF);
        Green = (short) ((intValue >> 8) & 0xFF);
        Blue = (short) (intValue & 0xFF);
    }

    public int getIntValue()
    {
        return (Red << 16) + (Green << 8) + Blue;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }

        if (!(o instanceof RGBColor))
        {
            return false;
        }

        RGBColor color = (RGBColor) o;
        return
                color.Red == Red &&
                color.Green == Green &&
                color.Blue == Blue;
    }

    @Override
    public int hashCode()
    {
        // The packed value agrees with equals, since equal channels give the same int.
        return getIntValue();
    }
}
