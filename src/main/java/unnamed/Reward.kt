package unnamed

/** The lists' reward: the see-all screen names it Reward. */
typealias Reward = RewardItem
