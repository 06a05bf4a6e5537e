/*
 * Keeps named profiles in a map, builds each one from a class-to-instance binding map, and
 * switches a GraphContext to a chosen profile. addProfile reads one binding per component type,
 * getFromProfile maps a Class back to the matching field, and activate installs a profile,
 * notifies its listener and refreshes the context. The default profile object is held outside the
 * map, so getNames and getFromProfile do not reach it.
 */
package app.view;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Registry of named profiles. Each profile binds component types to the instances to use, for
 * instance a customized {@link BendHandler}.
 *
 * <p>
 * A profile needs at least a {@link PathCalculator} and a {@link BendHandler}. The default profile
 * ("DEFAULT") uses a {@link DefaultPathCalculator} and a {@link DefaultBendHandler} and is kept
 * apart from the registered profiles.
 * </p>
 */
public final class ProfileRegistry {
	private final Profile defaultProfile = new Profile("DEFAULT");
	{
		// Instance initializers run in textual order, so defaultProfile is already assigned here.
		defaultProfile.bendHandler = new DefaultBendHandler();
		defaultProfile.pathCalculator = new DefaultPathCalculator();
	}

	Map profiles;
	Set names;
	{
		profiles = new HashMap();
		// A read-only live view of the key set, so it follows later additions and removals without
		// copying, and callers cannot change the map through it.
		names = Collections.unmodifiableSet(profiles.keySet());
	}

	ProfileRegistry() {
	}

	/**
	 * Each call returns a new mutable map holding both required bindings, which a caller can
	 * extend and pass to addProfile.
	 */
	public Map createDefaults() {
		Map defaults = new HashMap();
		defaults.put(BendHandler.class, new DefaultBendHandler());
		defaults.put(PathCalculator.class, new DefaultPathCalculator());
		return defaults;
	}

	public void addProfile(String name, Map bindings) {
		Profile profile = new Profile(name);
		// Absent keys leave the field null, and keys of other types are ignored.
		profile.nodeMapper = (NodeMapper) bindings.get(NodeMapper.class);
		profile.gridMap = (GridMap) bindings.get(GridMap.class);
		profile.routeSource = (RouteSource) bindings.get(RouteSource.class);
		profile.lineSegment = (LineSegment) bindings.get(LineSegment.class);
		profile.boundary = (Boundary) bindings.get(Boundary.class);
		profile.pathCalculator = (PathCalculator) bindings.get(PathCalculator.class);
		profile.constraint = (Constraint) bindings.get(Constraint.class);
		profile.spacing = (Spacing) bindings.get(Spacing.class);
		profile.costFunction = (CostFunction) bindings.get(CostFunction.class);
		profile.heuristic = (Heuristic) bindings.get(Heuristic.class);
		profile.bendHandler = (BendHandler) bindings.get(BendHandler.class);
		profile.junction = (Junction) bindings.get(Junction.class);
		profile.wire = (Wire) bindings.get(Wire.class);
		profile.changeListener = (ChangeListener2) bindings.get(ChangeListener2.class);
		profile.elementVisitor = (ElementVisitor) bindings.get(ElementVisitor.class);
		profile.router = (Router) bindings.get(Router.class);
		// The checks come after every field is read but before the put, so a rejected map leaves
		// the registry unchanged; an accepted one replaces any profile already under that name.
		if (profile.pathCalculator == null) {
			throw new IllegalArgumentException("Need PathCalculator instance!");
		}
		if (profile.bendHandler == null) {
			throw new IllegalArgumentException("Need BendHandler instance!");
		}
		profiles.put(name, profile);
	}

	/**
	 * Returns null for an unknown name, an unbound component or an unrecognized type; types are
	 * compared by identity, so a subclass or other Class object matches nothing.
	 */
	public Object getFromProfile(String name, Class type) {
		Profile profile = (Profile) profiles.get(name);
		if (profile == null) {
			return null;
		}
		if (type == NodeMapper.class) {
			return profile.nodeMapper;
		}
		if (type == GridMap.class) {
			return profile.gridMap;
		}
		if (type == RouteSource.class) {
			return profile.routeSource;
		}
		if (type == LineSegment.class) {
			return profile.lineSegment;
		}
		if (type == Boundary.class) {
			return profile.boundary;
		}
		if (type == PathCalculator.class) {
			return profile.pathCalculator;
		}
		if (type == Constraint.class) {
			return profile.constraint;
		}
		if (type == Spacing.class) {
			return profile.spacing;
		}
		if (type == CostFunction.class) {
			return profile.costFunction;
		}
		if (type == Heuristic.class) {
			return profile.heuristic;
		}
		if (type == BendHandler.class) {
			return profile.bendHandler;
		}
		if (type == Junction.class) {
			return profile.junction;
		}
		if (type == Wire.class) {
			return profile.wire;
		}
		if (type == ChangeListener2.class) {
			return profile.changeListener;
		}
		if (type == ElementVisitor.class) {
			return profile.elementVisitor;
		}
		if (type == Router.class) {
			return profile.router;
		}
		return null;
	}

	Profile getDefaultProfile() {
		return defaultProfile;
	}

	public void activate(GraphContext context, String name) {
		Profile profile = (Profile) profiles.get(name);
		if (profile == null) {
			// An unknown name fails with no message.
			throw new IllegalArgumentException();
		}
		// Activating the profile already in use does nothing: the listener is not called and the
		// context is not refreshed. The listener runs after the switch, so it sees the new
		// profile.
		if (GraphContext.getProfile(context) != profile) {
			GraphContext.setProfile(context, profile);
			if (GraphContext.getProfile(context).changeListener != null) {
				GraphContext.getProfile(context).changeListener.changed(context);
			}
			context.refresh();
		}
	}

	public Set getNames() {
		return names;
	}

	public void removeProfile(String name) {
		// Removing a name that is not registered has no effect.
		profiles.remove(name);
	}
}
