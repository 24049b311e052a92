// Stand-in for the host client, not the real one: only the members this plug-in and the example call.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.Objects;

import lombok.Builder;

@Builder
public class LineComponent implements LayoutableRenderableEntity, TextLine
{
	private final String left;
	private final String right;

	@Override
	public String getText()
	{
		return Objects.toString(left, "") + ": " + Objects.toString(right, "");
	}

	@Override
	public Color getColor()
	{
		return Color.WHITE;
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		return PanelComponent.drawLine(graphics, this);
	}
}
