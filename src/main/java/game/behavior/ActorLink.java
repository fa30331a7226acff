package game.behavior;

/** A link from one actor to others; PlayerHero keeps one. */
public class ActorLink
{
}
