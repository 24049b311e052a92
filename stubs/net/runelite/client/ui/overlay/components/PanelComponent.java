// Stand-in for the host client, not the real one: only the members this plug-in and the example call.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Draws its children as lines of text, one below the other, on a dark box.
 */
@Getter
@Setter
public class PanelComponent implements LayoutableRenderableEntity
{
	private static final int LINE_HEIGHT = 16;

	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	private Dimension preferredSize = new Dimension(129, 0);
	private List<String> lines = List.of();

	@Override
	public Dimension render(Graphics2D graphics)
	{
		List<String> drawn = new ArrayList<>();
		int height = LINE_HEIGHT * children.size() + 4;
		graphics.setColor(new Color(0, 0, 0, 160));
		graphics.fillRect(0, 0, preferredSize.width, height);
		Graphics2D line = (Graphics2D) graphics.create();
		for (LayoutableRenderableEntity child : children)
		{
			line.translate(0, LINE_HEIGHT);
			child.render(line);
			drawn.add(((TextLine) child).getText());
		}
		line.dispose();
		lines = drawn;
		return new Dimension(preferredSize.width, height);
	}

	static Dimension drawLine(Graphics2D graphics, TextLine line)
	{
		graphics.setColor(line.getColor() == null ? Color.WHITE : line.getColor());
		graphics.drawString(line.getText(), 4, -3);
		return new Dimension(graphics.getFontMetrics().stringWidth(line.getText()), LINE_HEIGHT);
	}
}
