// 2048 的规则：4x4 的棋盘存为 16 个数，0 为空格
var Game = (function () {
	// 一行向下标 0 的一端滑动，每对相同的块只合并一次
	function slide(row) {
		var tiles = row.filter(function (v) { return v; }), out = [], score = 0, top = 0;
		for (var i = 0; i < tiles.length; i++) {
			if (tiles[i] === tiles[i + 1]) {
				out.push(tiles[i] * 2);
				score += tiles[i] * 2;
				top = Math.max(top, tiles[i]);
				i++;
			} else {
				out.push(tiles[i]);
			}
		}
		while (out.length < 4) out.push(0);
		return { row: out, score: score, top: top };
	}

	// 按方向取出每一行的格子下标，从移动方向的一端开始
	function line(dir, a, b) {
		return dir == 'left' ? a * 4 + b : dir == 'right' ? a * 4 + 3 - b : dir == 'up' ? b * 4 + a : (3 - b) * 4 + a;
	}

	function move(board, dir) {
		var next = board.slice(), score = 0, top = 0;
		for (var a = 0; a < 4; a++) {
			var cells = [0, 1, 2, 3].map(function (b) { return line(dir, a, b); });
			var r = slide(cells.map(function (c) { return board[c]; }));
			cells.forEach(function (c, k) { next[c] = r.row[k]; });
			score += r.score;
			top = Math.max(top, r.top);
		}
		return { board: next, score: score, top: top, moved: next.join() != board.join() };
	}

	function canMove(board) {
		return ['left', 'right', 'up', 'down'].some(function (d) { return move(board, d).moved; });
	}

	// 在随机的空格放一个新块：九成是 2，一成是 4
	function addTile(board, rnd) {
		var empty = [];
		board.forEach(function (v, i) { if (!v) empty.push(i); });
		board[empty[Math.floor(rnd() * empty.length)]] = rnd() < 0.9 ? 2 : 4;
	}

	function start(rnd) {
		var game = { board: [0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0], score: 0, won: false, over: false };
		addTile(game.board, rnd);
		addTile(game.board, rnd);
		return game;
	}

	// 走一步，返回要播放的声音；棋盘没变时返回 null
	function turn(game, dir, rnd) {
		if (game.over) return null;
		var r = move(game.board, dir);
		if (!r.moved) return null;
		game.board = r.board;
		game.score += r.score;
		addTile(game.board, rnd);
		if (!game.won && game.board.indexOf(2048) >= 0) {
			game.won = true;
			return 'win.mp3';
		}
		if (!canMove(game.board)) {
			game.over = true;
			return 'fail.mp3';
		}
		return r.top ? 's' + Math.min(r.top, 64) + '.mp3' : 'move.mp3';
	}

	return { start: start, turn: turn };
})();

if (typeof module == 'object') module.exports = Game;
