// Stand-in for the host client, not the real one: only the members this plug-in and the example call.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import net.runelite.client.ui.overlay.components.PanelComponent;

/**
 * Draws the panel's lines, then clears them for the next render.
 */
public abstract class OverlayPanel extends Overlay
{
	protected final PanelComponent panelComponent = new PanelComponent();

	@Override
	public Dimension render(Graphics2D graphics)
	{
		Dimension dimension = panelComponent.render(graphics);
		panelComponent.getChildren().clear();
		return dimension;
	}

	/**
	 * The lines drawn by the last render.
	 */
	public java.util.List<String> getLines()
	{
		return panelComponent.getLines();
	}
}
