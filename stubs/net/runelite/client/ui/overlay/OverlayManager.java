// Stand-in for the host client, not the real one: only the members this plug-in and the example call.
package net.runelite.client.ui.overlay;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

public class OverlayManager
{
	private final List<Overlay> overlays = new ArrayList<>();

	public void add(Overlay overlay)
	{
		overlays.add(overlay);
	}

	public void remove(Overlay overlay)
	{
		overlays.remove(overlay);
	}

	public List<Overlay> getOverlays()
	{
		return List.copyOf(overlays);
	}

	/**
	 * Renders every overlay; one that throws is logged and the others still render, as in the host.
	 */
	public void render(Graphics2D graphics)
	{
		for (Overlay overlay : overlays)
		{
			try
			{
				overlay.render(graphics);
			}
			catch (RuntimeException e)
			{
				System.err.println("Error rendering " + overlay.getClass().getSimpleName() + ": " + e);
			}
		}
	}
}
