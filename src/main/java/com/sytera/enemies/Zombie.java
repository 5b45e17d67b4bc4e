/*
 * A pooled zombie enemy. addZombie builds its sprites once: a normally hidden body sprite, a
 * random blood spatter and, for "barrel", a blast sprite. It also registers an animation slot in
 * the shared anim and poison animators, and both are driven with the same index pos. makeActive
 * scales health to the current level, and update runs every frame to time status effects, raise a
 * digging zombie, walk it left and then attack the shared Health or detonate. Damage, lazerDamage,
 * mineDamage and kill apply hits and pay coins through Score. resetZombie puts the object back in
 * its idle state so the pool can spawn it again.
 */
package com.sytera.enemies;

import com.sytera.defences.Spike;
import com.sytera.defences.Trap;
import com.sytera.texturemanager.TextureManager;
import com.sytera.xmlanimator.AVAnimationJames;
import com.sytera.xmlanimator.Layers;
import com.sytera.zombiedefense.Crystal;
import com.sytera.zombiedefense.Health;
import com.sytera.zombiedefense.Score;
import com.sytera.zombiedefense.Settings;
import com.sytera.zombiedefense.Sound;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class Zombie
{

    /**
     * The body sprite is shown only while rising out of the ground; otherwise update hides it and
     * the anim slot draws the zombie. Its x of 10000 is the parked, off-field position used
     * throughout.
     */
    Sprite zombie, blood, boom;
    /**
     * Slot index returned by anim.addAnimation and reused for every anim and poison call.
     */
    int pos;
    String type;
    boolean walking = true, active = false;
    /**
     * hp is the base health passed to addZombie and read again by each makeActive; health is
     * current health; maxHealth is what resetZombie restores; frozenHealth holds health while
     * freeze has it set to 1.
     */
    float hp, health, maxHealth, speed, frozenHealth;
    boolean bleed = false, crystalSpawn = false, crippled = false, trapped, moveIt, frozen;
    /**
     * attack is the damage dealt to Health per hit or detonation; divider is the height still
     * buried while digging, counting from 60 down to 0 in steps of 2.
     */
    int attack, divider;
    boolean risen, dig, shocked, explosion, exploded, target, kamikaze;
    /**
     * All of these are System.currentTimeMillis stamps compared against durations in update and
     * electrecute.
     */
    long attackTime = 0, bleedTime, crippledTime, freezeTime, explodeTime, electrecuteTime;
    Health chp;
    boolean souled, iced, killed, dead, fired;
    AVAnimationJames anim, poison;
    Spike[] spikes;
    Crystal crystal;
    Score score;
    Layers zombLayer;
    int quality;
    Trap[] traps;
    int killCoins;
    boolean animStarted;
    int originalWidth, originalRegionWidth;

    public void addZombie(TextureManager tex, String type, Scene scene, float hps, float spd,
                          Health healths, int damage, Spike[] spike, Trap[] trap, Score score,
                          ArrayList<Sprite> deadPos, Crystal crystal, AVAnimationJames anim,
                          AVAnimationJames poison)
    {
        int rand;

        // Each type branch picks one of five spatter regions with equal 20% odds and sets the
        // coins paid for a full kill.
        if (type.equals("soldier"))
        {
            killCoins = 5;
            // Math.random() * 10 truncates to 0..9, so two values map to each spatter; for example
            // 0.35 gives 3, which selects spatter2.
            rand = (int) (Math.random() * 10);

            if (rand < 2)
            {
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter1"));
            } else if (rand < 4)
            {
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter2"));
            } else if (rand < 6)
            {
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter3"));
            } else if (rand < 8)
            {
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter4"));
            } else
            {
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter5"));
            }
        } else if (type.equals("helmet"))
        {
            killCoins = 10;
            rand = (int) (Math.random() * 10);

            if (rand < 2)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter1"));
            else if (rand < 4)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter2"));
            else if (rand < 6)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter3"));
            else if (rand < 8)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter4"));
            else
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter5"));
        } else if (type.equals("armoured"))
        {
            killCoins = 15;
            rand = (int) (Math.random() * 10);

            if (rand < 2)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter1"));
            else if (rand < 4)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter2"));
            else if (rand < 6)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter3"));
            else if (rand < 8)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter4"));
            else
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter5"));
        } else if (type.equals("gasmask"))
        {
            rand = (int) (Math.random() * 10);

            if (rand < 2)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter1"));
            else if (rand < 4)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter2"));
            else if (rand < 6)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter3"));
            else if (rand < 8)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter4"));
            else
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter5"));

            killCoins = 20;
        } else if (type.equals("runner"))
        {
            rand = (int) (Math.random() * 10);

            if (rand < 2)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter1"));
            else if (rand < 4)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter2"));
            else if (rand < 6)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter3"));
            else if (rand < 8)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter4"));
            else
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter5"));

            killCoins = 6;
        } else if (type.equals("barrel"))
        {
            rand = (int) (Math.random() * 10);

            if (rand < 2)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter1"));
            else if (rand < 4)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter2"));
            else if (rand < 6)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter3"));
            else if (rand < 8)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter4"));
            else
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter5"));

            killCoins = 6;
        } else if (type.equals("jetpack"))
        {
            rand = (int) (Math.random() * 10);

            if (rand < 2)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter1"));
            else if (rand < 4)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter2"));
            else if (rand < 6)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter3"));
            else if (rand < 8)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter4"));
            else
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter5"));

            killCoins = 10;
        } else if (type.equals("armourJet"))
        {
            rand = (int) (Math.random() * 10);

            if (rand < 2)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter1"));
            else if (rand < 4)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter2"));
            else if (rand < 6)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter3"));
            else if (rand < 8)
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter4"));
            else
                blood = new Sprite(10000, 0, tex.getTextureRegion("spatter5"));

            killCoins = 15;
        }

        this.poison = poison;

        this.anim = anim;
        this.crystal = crystal;
        quality = Settings.quality;
        this.score = score;
        this.type = type;
        spikes = spike;
        traps = trap;
        souled = false;
        killed = false;
        attack = damage;
        chp = healths;
        // The region is cloned because update changes its height while the zombie rises, and the
        // clone keeps that change from reaching other sprites built from the same region.
        zombie = new Sprite(10000, 0, tex.getTextureRegion(type).clone());
        zombie.setCullingEnabled(true);
        // The two jetpack types register their slot with 3 as the last argument, while every other
        // type passes 0.
        if ((!type.equals("jetpack")) && (!type.equals("armourJet")))
        {
            pos = this.anim.addAnimation(0, 9, true, 0);
        } else
        {
            pos = this.anim.addAnimation(0, 9, true, 3);
        }
        // The poison overlay slot loops frames 0 to 3 and is later restarted on other frame ranges
        // by bleed and electrecute.
        this.poison.addAnimation(0, 3, true, 3);
        walking = true;
        zombie.setVisible(false);
        blood.setVisible(false);
        if (type.equals("helmet"))
        {

        } else if (type.equals("barrel"))
        {
            // barrel is the only type that sets kamikaze. Its blast is a child of the body sprite,
            // so it follows the zombie, and it scales from its bottom centre so it grows upward
            // from the ground.
            kamikaze = true;
            boom = new Sprite(0, 0, tex.getTextureRegion("blast"));
            boom.setScaleCenter(boom.getWidth() / 2, boom.getHeight());
            zombie.attachChild(boom);
            boom.setVisible(false);
            exploded = false;
        }
        scene.attachChild(zombie);
        scene.attachChild(blood);

        // Stored speed is 1.3 times the value given; for example spd 2 gives 2.6, which move then
        // multiplies by the quality setting.
        speed = spd * 1.3f;

        // health and maxHealth are only provisional here, because makeActive recomputes both from
        // hp.
        hp = hps;
        health = hp;
        maxHealth = health;
    }

    public void resetBlood()
    {
        blood.setVisible(false);
    }

    /**
     * Clears every status flag, puts health back to the last level-scaled value and parks the
     * body, the animation and the overlay.
     */
    public void resetZombie()
    {

        walking = true;
        animStarted = false;
        zombie.setVisible(false);
        health = maxHealth;
        moveIt = false;
        dead = false;
        active = false;
        bleed = false;
        crystalSpawn = false;
        crippled = false;
        souled = false;
        iced = false;
        fired = false;
        frozen = false;
        killed = false;
        attackTime = 0;
        explosion = false;
        exploded = false;
        target = false;
        trapped = false;
        dig = false;
        risen = false;
        explodeTime = 0;
        // kamikaze is cleared and then set again only for barrel, so the flag always matches the
        // type after a reset.
        kamikaze = false;
        if (type.equals("helmet"))
        {

        } else if (type.equals("barrel"))
        {
            kamikaze = true;
            boom.setVisible(false);
            exploded = false;
        }

        zombie.setPosition(10000, 0);

        // -900 is the same idle anim x that update uses for a zombie that is dead or not moving.
        anim.setPosition(pos, -900, (int) zombie.getY());
        anim.makeInvisible();
        poison.setPosition(pos, -939, zombie.getY());
        poison.makeInvisible();
    }

    public void setZ(int num)
    {
        // The overlay always gets depth 1000, whatever num is passed for the body.
        anim.setZ(pos, num);
        poison.setZ(pos, 1000);
    }

    public void clear(Scene scene)
    {
        // Every other method dereferences zombie, so this must be the last call made on the
        // object.
        scene.detachChild(zombie);
        zombie = null;
    }

    /**
     * Must be called before setPosition, whose dig branch buries the sprite 60 px lower and starts
     * the rising frames; divider 60 means fully buried.
     */
    public void dig()
    {
        dig = true;
        divider = 60;
        zombie.setVisible(true);
    }

    public void makeActive()
    {
        animStarted = false;
        // rand is at most 1 only when Math.random() is at most 0.001, so about one activation in a
        // thousand carries a crystal drop.
        double rand = Math.random() * 1000;
        if (rand <= 1)
        {
            crystalSpawn = true;
        }

        trapped = false;
        souled = false;
        // Removes any tint left on the body sprite by an earlier life.
        zombie.setColor(1f, 1f, 1f);
        frozen = false;
        moveIt = true;
        bleed = false;
        dead = false;
        killed = false;
        active = true;

        // Health grows with level. Normal level 1 is fixed at 17. Normal level 5 with hp 10 gives
        // 10 + 4 = 14. Hard level 5 gives 10 + 10 + ceil(4 × 1.7) = 27.
        if (Settings.level <= 10)
        {
            if (Settings.hard)
            {
                health = (float) (hp + 10 + Math.ceil((Settings.level - 1) * 1.7f));
            } else
            {
                if (Settings.level == 1)
                {
                    health = 17;
                } else
                {
                    health = (float) (hp + (Math.ceil((Settings.level - 1) * 1)));
                }

            }
        } else
        {
            // Past level 10, hard level 21 with hp 10 gives 10 + 20 + ceil(10 × 0.9) = 39. Normal
            // level 55 gives 10 + 10 + ceil(44 × 0.5) = 42, and 42 × 1.25 = 52.5.
            if (Settings.hard)
            {
                health = (float) (hp + 20 + Math.ceil((Settings.level - 11) * .9f));
            } else
            {
                health = (float) (hp + 10 + (Math.ceil((Settings.level - 11) * .5f)));
                if (Settings.level >= 62)
                {
                    health = health * 1.5f;
                } else if (Settings.level >= 50)
                {
                    health = health * 1.25f;
                }
            }
        }

        // Saved so that resetZombie returns to the scaled value and not to the base hp.
        maxHealth = health;
        exploded = false;
        explosion = false;
        poison.setPosition(pos, -900, 0);

    }

    public void trap()
    {
        trapped = true;
    }

    public boolean isKamikaze()
    {
        return kamikaze;
    }

    public void explode()
    {

        // Plays the detonation frames and deals attack to Health once, at the moment the blast
        // starts.
        anim.startAnimation(pos, 19, 27, false);
        chp.damageHealth(attack);
        boom.setVisible(true);
        // The blast grows from 0.1 to 2 times its size over 0.3 s; earlier modifiers are cleared
        // first so a repeated blast does not stack with an old one.
        ScaleModifier blast = new ScaleModifier(.3f, .1f, 2);
        boom.clearEntityModifiers();
        boom.registerEntityModifier(blast);
        exploded = true;
        // update reads this stamp and sets explosion 400 ms later.
        explodeTime = System.currentTimeMillis();
    }

    /**
     * Called from update only while x is above 180, and then again frozen, crippled and shocked
     * are all false.
     */
    public void move()
    {

        float zombieY = zombie.getY();
        float zombieX = zombie.getX();

        // each lane is 55 pixels high
        if (zombieY / 55 < 7)
        {
            // Only lanes 0 to 6 have spikes and traps. A spike damages the zombie on every move
            // call while x is below 220, but a trap catches it only once, from x 700 on, because
            // trapped blocks repeats.
            if (zombieX < 220 && spikes[(int) (zombieY / 55)].getActive())
            {
                spikes[(int) (zombieY / 55)].damage(this);
            }

            if (!dig && zombieX < 700 && traps[(int) (zombieY / 55)].getActive() && !trapped)
            {
                traps[(int) (zombieY / 55)].trap(this);
            }
        }

        // Each call steps left by speed × quality, and by half that once trapped; for example 2.6
        // × 2 = 5.2 px, or 2.6 px when trapped.
        if (zombieX >= 180 && !dig)
        {
            if (!trapped)
                zombie.setPosition(zombieX - speed * quality, zombieY);
            else
            {
                zombie.setPosition(zombieX - (speed * quality / 2), zombieY);
            }
        }

    }

    /**
     * Takes the zombie off the field with its death frames but spawns no blood, plays no sound and
     * counts no kill or coins. It also clears the blast, which setBlasted leaves alone.
     */
    public void setSuicide()
    {

        if (!kamikaze)
        {
            anim.startAnimation(pos, 27, 39, false);
        } else
        {
            anim.startAnimation(pos, 19, 27, false);
        }

        poison.setFinished(pos);
        poison.makeInvisible();

        dead = true;
        active = false;
        zombie.setPosition(10000, zombie.getY());

        exploded = false;
        boom.setVisible(false);
    }

    /**
     * Same removal as setSuicide without touching exploded or the blast sprite.
     */
    public void setBlasted()
    {
        dead = true;
        active = false;
        if (!kamikaze)
        {
            anim.startAnimation(pos, 27, 39, false);
        } else
        {
            anim.startAnimation(pos, 19, 27, false);
        }
        poison.setFinished(pos);
        poison.makeInvisible();
        zombie.setPosition(10000, zombie.getY());
    }

    public void freeze()
    {
        // Health drops to 1 while frozen, so any hit of 1 or more kills the zombie. update calls
        // deIced after 2500 ms, which puts the saved value back.
        frozenHealth = health;
        health = 1;
        frozen = true;
        freezeTime = System.currentTimeMillis();
    }

    public void cripple()
    {
        // update clears crippled 3000 ms later; until then the zombie neither moves nor attacks.
        crippled = true;
        crippledTime = System.currentTimeMillis();
    }

    public void bleed()
    {
        // update ends the bleed once 5000 ms have passed, the zombie is below x 800 and it is not
        // shocked.
        bleed = true;
        poison.startAnimation(pos, 0, 4, true);
        bleedTime = System.currentTimeMillis();
    }

    public void electrecute()
    {

        // Calls within 500 ms of the last shock are ignored. update clears shocked after the same
        // 500 ms, and until then the zombie neither moves nor attacks.
        if (System.currentTimeMillis() - electrecuteTime > 500)
        {
            electrecuteTime = System.currentTimeMillis();
            shocked = true;
            poison.startAnimation(pos, 4, 6, true);
        }

    }

    /**
     * Returns explosion, set 400 ms after detonation, not exploded, which is set the moment
     * explode runs.
     */
    public boolean getExploded()
    {
        return explosion;
    }

    public boolean isActive()
    {
        return active;
    }

    public boolean getBleeding()
    {
        return bleed;
    }

    /**
     * Checks run in this order each frame: freeze expiry, shock expiry, rising, animation restart,
     * cripple and bleed expiry, then one action from move, detonate or attack, and finally syncing
     * the animation to the sprite.
     */
    public void update(float pSecondsPerFrame)
    {

        if (active)
        {
            if (frozen)
            {
                if (System.currentTimeMillis() - freezeTime > 2500)
                {
                    deIced();
                }
            }

            if (System.currentTimeMillis() - electrecuteTime > 500 && shocked)
            {
                shocked = false;

            }

            if ((!dead) && moveIt)
            {

                if (dig)
                {
                    // rise out of the ground two pixels per frame
                    if (divider > 0)
                    {
                        divider -= 2;
                    } else
                    {
                        dig = false;
                        walking = true;
                        anim.setPosition(pos, -(int) zombie.getX() - 60, zombie.getY());
                        anim.startAnimation(pos, 0, 9, true);
                    }

                    zombie.setHeight(60 - divider);
                    zombie.getTextureRegion().setHeight(60 - divider);
                    if (divider < 60)
                    {
                        zombie.setPosition(zombie.getX(), zombie.getY() - 2);

                    }

                } else
                {
                    // Once out of the ground the plain sprite is hidden, and only the anim slot
                    // shows the zombie.
                    if (zombie.isVisible())
                    {
                        zombie.setVisible(false);
                    }
                }

                // When a one-shot animation such as a flinch or an attack ends, the walk loop
                // restarts once the zombie is on screen (x below 930). While digging, the rising
                // frames are played again instead.
                if (anim.getFinished(pos))
                {
                    if (!dig)
                    {
                        if (zombie.getX() < 930)
                        {
                            anim.startAnimation(pos, 0, 9, true);
                        }

                        walking = true;
                    } else
                    {
                        if (!kamikaze)
                        {
                            anim.startAnimation(pos, 48, 53, false);
                        } else
                        {
                            anim.startAnimation(pos, 28, 32, false);
                        }
                    }
                }

                if (System.currentTimeMillis() - crippledTime > 3000)
                {
                    crippled = false;
                }

                if (System.currentTimeMillis() - bleedTime >= 5000 && zombie.getX() < 800
                        && !shocked)
                {
                    bleed = false;
                    poison.setFinished(pos);

                }

                if (zombie.getX() > 180 && !frozen && !crippled && !shocked)
                {
                    move();
                } else if (kamikaze && !exploded && !frozen && !crippled && !shocked)
                {
                    explode();
                    health = 1000000;
                } else if (kamikaze && exploded && System.currentTimeMillis() - explodeTime > 400)
                {

                    explosion = true;

                } else if (!kamikaze && !frozen && !crippled && !shocked
                        && System.currentTimeMillis() - attackTime > 1300 && !kamikaze)
                {
                    attackTime = System.currentTimeMillis();

                    chp.damageHealth(attack);
                    anim.startAnimation(pos, 9, 13, false);
                }

                if (!dig && zombie.getX() < 930)
                {
                    // Anim x is the negated sprite x minus 60; for example a sprite at 500 is
                    // drawn at -560. animStarted makes the walk loop start exactly once, when a
                    // zombie spawned at x 930 or beyond first crosses below it.
                    anim.setPosition(pos, -(int) zombie.getX() - 60, (int) zombie.getY());

                    if (zombie.getX() < 930 && !animStarted)
                    {
                        animStarted = true;
                        anim.startAnimation(pos, 0, 9, true);
                    }
                    poison.setPosition(pos, -zombie.getX() - 60, zombie.getY());
                }

            } else
            {
                // A dead or paused zombie is parked once; the 10000 check keeps this from
                // repeating on every frame.
                if (zombie.getX() != 10000)
                {
                    zombie.setPosition(10000, zombie.getY());
                    anim.setPosition(pos, -900, (int) zombie.getY());
                    poison.setPosition(pos, -zombie.getX() - 60, zombie.getY());
                }
            }

        }

    }

    /**
     * Returns true when this hit kills the zombie. A kill plays a random sound from 1 to 4, or 20
     * for a kamikaze, pays the full killCoins and drops the crystal if makeActive rolled one.
     */
    public boolean Damage(float damage)
    {

        boolean dying = true;

        health = health - damage;

        if (health <= 0)
        {

            // Blood is placed only if it is not already showing, so an earlier spatter stays until
            // resetBlood hides it.
            if (!blood.isVisible())
            {

                blood.setPosition(zombie.getX() - 20, zombie.getY() - 5 + (int) (Math.random() * 5));
                blood.setVisible(true);
            }

            if (!kamikaze)
            {
                anim.startAnimation(pos, 27, 39, false);
                Sound.playSound((int) (Math.random() * 4) + 1);
            } else
            {
                anim.startAnimation(pos, 19, 27, false);
                Sound.playSound(20);
            }

            poison.setFinished(pos);
            poison.makeInvisible();

            Settings.kills += 1;
            score.updateTags(killCoins);
            if (crystalSpawn)
            {
                crystal.setPosition(zombie.getX(), zombie.getY());
                crystal.setVisible(true);
                crystal.setSpawned();
                crystalSpawn = false;
            }
            dead = true;
            active = false;
            zombie.setPosition(10000, zombie.getY());

        } else
        {

            dying = false;
        }

        return dying;
    }

    public void setCrystal(boolean spawn)
    {
        crystalSpawn = spawn;
    }

    /**
     * Always returns false, even when the hit kills.
     */
    public boolean lazerDamage(int damage)
    {
        bulletHit();
        health = health - damage;

        if (health <= 0)
        {
            // kill only sets killed; unlike Damage it leaves active and dead unchanged, the sprite
            // in place and any rolled crystal undropped.
            kill();
        }
        return false;

    }

    public void mineDamage(int damage)
    {
        bulletHit();
        health = health - damage;

        if (health <= 0)
        {
            kill();
        }

    }

    public void bulletHit()
    {
        // The flinch starts only while walking or after the last one-shot animation has ended, and
        // never for a kamikaze or a rising zombie. Clearing walking stops a second hit from
        // restarting the flinch mid-way.
        if ((anim.getFinished(pos) || walking) && !kamikaze && !dig)
        {
            anim.startAnimation(pos, 18, 24, false);
            walking = false;
        }
    }

    public void moveBack()
    {
        // Each pushback level adds 10 px; for example level 3 moves the zombie 30 px to the right.
        if (!dig)
            zombie.setPosition(zombie.getX() + 10 * Settings.pushbackLevel, zombie.getY());
    }

    public boolean getSouled()
    {
        return souled;
    }

    public void setSouled()
    {
        souled = true;
    }

    public void resetSouled()
    {
        souled = false;
    }

    public boolean getFired()
    {
        return fired;
    }

    public void setFired()
    {
        fired = true;
    }

    public void resetFired()
    {
        fired = false;
    }

    public boolean getIced()
    {
        return iced;
    }

    public void setIced()
    {
        iced = true;
        // Loops the frozen frames, which are 10 to 18 for a kamikaze and 39 to 48 for others.
        if (!kamikaze)
        {
            anim.startAnimation(pos, 39, 48, true);
        } else
        {
            anim.startAnimation(pos, 10, 18, true);
        }

    }

    public void deIced()
    {
        iced = false;
        // Restores the health saved by freeze, so freeze must have run first or health takes
        // whatever frozenHealth last held.
        health = frozenHealth;
        frozen = false;
        anim.startAnimation(pos, 0, 9, true);
    }

    public void resetIced()
    {
        iced = false;
    }

    public boolean isTargeted()
    {
        return target;
    }

    public void setTargeted()
    {
        target = true;
    }

    public void removeTargeted()
    {
        target = false;
    }

    public Sprite getZombie()
    {
        return zombie;
    }

    public void setPosition(float x, float y)
    {
        zombie.setPosition(x, y);
        // A rising zombie's sprite goes 60 px below y while its animation stays at y, and the
        // rising frames are played.
        if (dig)
        {
            zombie.setPosition(x, y + 60);
            anim.setPosition(pos, -(int) zombie.getX() - 60, zombie.getY() - 60);
            if (!kamikaze)
            {
                anim.startAnimation(pos, 48, 53, false);
            } else
            {
                anim.startAnimation(pos, 28, 32, false);
            }
        }

    }

    public float getX()
    {
        // Raw sprite x, which is 10000 while the zombie is parked.
        return zombie.getX();
    }

    public float getY()
    {
        return zombie.getY();
    }

    public void kill()
    {
        if (!blood.isVisible())
        {
            blood.setPosition(zombie.getX() - 20, zombie.getY() - 5 + (int) (Math.random() * 5));

            blood.setVisible(true);
        }
        if (!kamikaze)
        {
            anim.startAnimation(pos, 27, 39, false);
        } else
        {
            anim.startAnimation(pos, 19, 27, false);
        }
        Sound.playSound((int) (Math.random() * 4) + 1);
        Settings.kills += 1;
        // A kill through kill pays 90% of killCoins, truncated; for example 15 × 0.9 = 13.5 pays
        // 13.
        score.updateTags((int) (killCoins * .9f));
        killed = true;
    }

    public boolean getKilled()
    {
        return killed;
    }

}
