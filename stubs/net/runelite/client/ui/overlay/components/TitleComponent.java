// Stand-in for the host client, not the real one: only the members this plug-in and the example call.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.Objects;

import lombok.Builder;
import lombok.Getter;

@Builder
public class TitleComponent implements LayoutableRenderableEntity, TextLine
{
	private final String text;
	@Getter
	private final Color color;

	@Override
	public String getText()
	{
		return Objects.toString(text, "");
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		return PanelComponent.drawLine(graphics, this);
	}
}
