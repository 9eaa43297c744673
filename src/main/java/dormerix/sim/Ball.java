package dormerix.sim;

/** The ball in the game. */
public final class Ball {

/** Radius of the ball in pixels. */
public static float radius = 32f;

/**
 * These are static and shared, and every Ball constructor overwrites them for all balls.
 */
private static float accel = 2500f;

private static float maxVelocity = 3000f; // pixels per second

private static float bounce = 1.0f;

/** The minimum x-position of the ball: the left edge of the court. */
public static float minX = 0f;

/** The maximum x-position of the ball: the right edge of the court. */
public static float maxX = 800f;

/** The velocity of the ball in pixels per second */
private Vec2 velocity = null;

/** Whether the ball has been launched and is moving. */
public boolean isLaunched = false;

public float angle = 0f;

private float angularVelocity = 0f;

/** Number of milliseconds remaining on the first goal timer. */
public int boostTimer = 0;

/** Number of milliseconds remaining on the second goal timer. */
public int freezeTimer = 0;

/** Position of the center of the ball. */
public Vec2 position = null;

public Ball() {  
  position = new Vec2();
  velocity = new Vec2();
  radius = 13;
  accel = 600f;
  maxVelocity = 1000f; // pixels per second  
  bounce = 0.75f;
}

/** Update the Ball state every frame. */
public final void update(int milliseconds) {
  
  // While the match is idle the timers are frozen too.
  if (Match.isIdle()) {
    return;
  }
  
  // The timers keep counting below zero; nothing clamps them.
  boostTimer -= milliseconds;
  freezeTimer -= milliseconds;
  
  if (!isLaunched) {
    return;
  }

  double dx = position.x;
  double dy = position.y;
  
  // Velocity gained this frame: 600 px/s² over 16 ms adds 9.6 px/s.
  double ady = accel * milliseconds / 1000;

  // gravity is reduced when the ball is on the ground
  if (position.y >= Match.courtBaseY - radius - 0.1) {
    ady *= 0.1;
  }
  
  velocity.y += ady;

  double v = velocity.length();
  // The speed is capped at maxVelocity and the direction is kept.
  if (v > maxVelocity) {
    velocity.x /= v;
    velocity.y /= v;
    velocity.x *= maxVelocity;
    velocity.y *= maxVelocity;
  }
  
  dx += velocity.x * (float) milliseconds / 1000;
  dy += velocity.y * (float) milliseconds / 1000;

  double v2 = velocity.length();
  
  // Cleared before the trace, so only triggers reported by this step are handled below.
  Match.scene.triggerCount = 0;
  double t = Match.scene.trace(position.x, position.y,
                               dx, dy,
                               Vec2.segNormal, Vec2.tmp);
  if (Match.scene.triggerCount > 0) {
    for (int i = 0; i < Match.scene.triggerCount; ++i) {
      if (Match.scene.triggerIds[i] == 160) {
        Match.triggerLeftAnim();
      } else if (Match.scene.triggerIds[i] == 161) {
        Match.triggerRightAnim();
      }
      if (Match.scene.triggerIds[i] == 254) {
        if (Match.rival.enabled) {
          // 5 * 60 * 1000 = 300000 ms, five minutes.
          freezeTimer = 5 * 60 * 1000;
        }
        Match.scorePoint(0);
      } else if (Match.scene.triggerIds[i] == 255) {
        if (Match.rival.enabled) {
          boostTimer = 5 * 60 * 1000;
        }
        Match.scorePoint(1);
      }
    }
  }
  // A hit lies within [0, 1] of this step. The trace leaves the contact point in segNormal and the
  // new direction in tmp.
  if (t <= 1.0f && t >= 0.0f) {
    Wall wall = Match.scene.hitWall;

    position.x = Vec2.segNormal.x;
    position.y = Vec2.segNormal.y;

    velocity.x = Vec2.tmp.x;
    velocity.y = Vec2.tmp.y;

    // At unit length the probe below covers 0.1 px, and v2 restores the speed afterwards.
    velocity.normalize();

    double t2 = Match.scene.trace(position.x, position.y,
                                  position.x + (velocity.x * 0.1),
                                  position.y + (velocity.y * 0.1),
                                  Vec2.segNormal, Vec2.tmp);
    
    if (t2 < 0 || t2 > 1) {
      // no further hit along the new direction
      position.x += velocity.x * 0.1;
      position.y += velocity.y * 0.1;         
              
      // The wall's bounceFactor scales the x velocity and its frictionFactor scales the y
      // velocity.
      velocity.x *= (v2 * bounce * wall.bounceFactor);
      velocity.y *= (v2 * bounce * wall.frictionFactor);   
    } else {
      // blocked again: move part of the way and stop
      position.x += ((t2 * 0.5) * velocity.x * 0.1);
      position.y += ((t2 * 0.5) * velocity.y * 0.1);
      
      velocity.x = 0.0;
      velocity.y = 0.0;
    }
    // After a hit, spin and the boundary clamps are skipped for this frame.
    return;
  }
  
  position.y += velocity.y * (float) milliseconds / 1000;
  position.x += velocity.x * (float) milliseconds / 1000;
  
  // The spin per frame depends on velocity only, not on frame time.
  angularVelocity = (float) velocity.x / 30;
  angle += angularVelocity;
  
  if (angle < 0.0f) {
    angle += 360.0f;
  }
  
  if (angle > 360.0f) {
    angle -= 360.0f;
  }
  
  // reflect off of bottom boundary
  if (position.y > Match.courtBaseY - radius) {
    position.y = Match.courtBaseY - radius;
    // A steep impact keeps bounce² of its vertical speed (0.5625), while a shallow one reflects it
    // unchanged.
    if (Math.abs(velocity.y) * 5 > Math.abs(velocity.x)) {
      velocity.y = -velocity.y * bounce * bounce;
    } else {
      velocity.y = -velocity.y;
    }
  }
  
  // clamp to side boundaries
  if (position.x < (minX + radius)) {
    position.x = (minX + radius);
  } else if (position.x > (maxX - radius)) {
    position.x = (maxX - radius);
  }
}

/** Set the position of the Ball. */
public final void setPosition(float x, float y) {
  position.x = x;
  position.y = y;
}

/** Set the Ball's velocity. */
public final void setVelocity(double x, double y) {
  velocity.x = x;
  velocity.y = y;
}
}
