// 2048 的规则（src/main/assets/game.js），用 node 自带的测试运行器
const test = require('node:test');
const assert = require('node:assert');
const Game = require('../../main/assets/game.js');

// 新块总放在最后一个空格，值为 4
const last = () => 0.99;

function game(board) {
	return { board: board, score: 0, won: false, over: false };
}

test('a row slides and merges each pair once, and the score adds the merged values', () => {
	const g = game([2, 2, 2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0]);
	assert.strictEqual(Game.turn(g, 'left', last), 's2.mp3');
	assert.deepStrictEqual(g.board, [4, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4]);
	assert.strictEqual(g.score, 8);
});

test('each direction moves the tiles its way', () => {
	for (const [dir, to] of [['left', 4], ['right', 7], ['up', 1], ['down', 13]]) {
		const g = game([0, 0, 0, 0, 0, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0]);
		assert.strictEqual(Game.turn(g, dir, last), 'move.mp3');
		assert.strictEqual(g.board[to], 8, dir);
	}
});

test('a move that changes nothing adds no tile', () => {
	const g = game([2, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0]);
	assert.strictEqual(Game.turn(g, 'left', last), null);
	assert.deepStrictEqual(g.board, [2, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0]);
});

test('the sound names the largest pair merged, 64 and above as s64', () => {
	assert.strictEqual(Game.turn(game([2, 2, 8, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0]), 'left', last), 's8.mp3');
	assert.strictEqual(Game.turn(game([128, 128, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0]), 'left', last), 's64.mp3');
});

test('2048 wins once', () => {
	const g = game([1024, 1024, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0]);
	assert.strictEqual(Game.turn(g, 'left', last), 'win.mp3');
	assert.ok(g.won);
	assert.strictEqual(Game.turn(g, 'down', last), 'move.mp3');
});

test('no move left is game over', () => {
	const g = game([2, 4, 2, 4, 4, 2, 4, 2, 2, 4, 2, 8, 0, 8, 16, 64]);
	assert.strictEqual(Game.turn(g, 'left', last), 'fail.mp3');
	assert.ok(g.over);
});
