// Stand-in for the host client, not the real one: only the members this plug-in and the example call.
package net.runelite.client.ui.overlay;

import lombok.Getter;
import lombok.Setter;
import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;

@Getter
@Setter
public abstract class Overlay implements LayoutableRenderableEntity
{
	/**
	 * Both start null, unlike RuneLite's defaults.
	 */
	private OverlayLayer layer;
	private OverlayPosition position;
}
